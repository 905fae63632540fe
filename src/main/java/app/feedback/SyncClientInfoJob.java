/*
 * Coroutine body that copies an upload outcome back into the feedback activity when it runs: it
 * records the uploaded file's path, passes the upload type and result code to setUploadState, and
 * logs the type under the activity's tag. The four values are fixed at construction, and create
 * copies them into a fresh job bound to a new continuation.
 */
package app.feedback;

import com.obtezo.appstore.lite.feedback.FeedbackEditActivity;

import core.UnitValue;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.utils.CoreSystemUtils;

public final class SyncClientInfoJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FeedbackEditActivity activity;
    public final String filePath;
    public final int resultCode;
    public final int uploadType;

    public SyncClientInfoJob(FeedbackEditActivity feedbackEditActivity, String str, int i10, int i11, Continuation continuation) {
        super(2, continuation);
        this.activity = feedbackEditActivity;
        this.filePath = str;
        this.uploadType = i10;
        this.resultCode = i11;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SyncClientInfoJob(this.activity, this.filePath, this.uploadType, this.resultCode, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh copy through create and runs its body at once with the unit value,
        // returning unit without suspending.
        SyncClientInfoJob job = (SyncClientInfoJob) create((CoroutineScope) obj, (Continuation) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoreSystemUtils.throwOnFailure(obj);
        FeedbackEditActivity feedbackEditActivity = this.activity;
        // The path is stored before setUploadState is called, so it is already set when that call
        // runs.
        feedbackEditActivity.uploadFileUrl = this.filePath;
        feedbackEditActivity.setUploadState(this.uploadType, this.resultCode);
        com.obs.services.internal.CommonHelper.logNumber(this.uploadType,
                "getHwObsClientInfo ObsClientUploadListener callBack uploadType = ", feedbackEditActivity.getTAG());
        return UnitValue.INSTANCE;
    }
}
