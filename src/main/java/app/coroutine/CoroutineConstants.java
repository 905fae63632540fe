package app.coroutine;

import kotlinx.coroutines.internal.t;

import kotlin.coroutines.Continuation;

public abstract class CoroutineConstants {
   /**
    * One shared empty array, so callers need not allocate a new one.
    */
   public static final Continuation[] EMPTY_CONTINUATIONS = new Continuation[0];
   public static final t NULL_MARKER = new t("NULL");
}
