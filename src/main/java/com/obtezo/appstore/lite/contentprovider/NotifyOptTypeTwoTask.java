/*
 * Coroutine body that asks DownloadHelper to request an updated app list, tagging the request with
 * the source string "app_update_req_from_ams". create builds a fresh instance bound to the given
 * continuation, invoke chains create with invokeSuspend, and invokeSuspend does all its work in
 * one pass with no suspension point.
 */
package com.obtezo.appstore.lite.contentprovider;

import com.obtezo.appstore.lite.app.MarketApplication;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import core.UnitValue;
import app.download.util.DownloadHelper;
import kotlin.jvm.functions.Function2;
import app.utils.CoreSystemUtils;

import kotlinx.coroutines.CoroutineScope;

public final class NotifyOptTypeTwoTask extends SuspendLambda implements Function2<Object, Object, Object> {
   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The value argument is ignored; arity 2 matches the two arguments of Function2.
      return (Continuation)(new NotifyOptTypeTwoTask(2, completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((NotifyOptTypeTwoTask)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(UnitValue.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoreSystemUtils.throwOnFailure(result);
      // The root application context is used, so the request does not depend on any activity.
      DownloadHelper.requestUpdateAppList(MarketApplication.getRootContext(), "app_update_req_from_ams");
      return UnitValue.INSTANCE;
   }

   public NotifyOptTypeTwoTask(int arity, Continuation completion) {
      super(arity, completion);
   }
}
