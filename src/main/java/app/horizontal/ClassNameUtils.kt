/*
 * A suspend callback that ignores its scope and always reports -1 with an empty message through
 * errorBack.
 */
package app.horizontal

import kotlinx.coroutines.CoroutineScope

/**
 * The hot-list load threw: the caller's error callback gets -1 and an empty message.
 */
class ClassNameUtils(private val errorBack: Function2<Any, Any, Any>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        errorBack.invoke(-1, "")
    }
}
