/*
 * Shares one zero-length continuation array and one kotlinx Symbol labelled NULL.
 */
package app.coroutine;

import kotlinx.coroutines.internal.Symbol;

import kotlin.coroutines.Continuation;

public abstract class CoroutineConstants {
   public static final Continuation[] EMPTY_CONTINUATIONS = new Continuation[0];
   public static final Symbol NULL_MARKER = new Symbol("NULL");
}
