/*
 * Derives a source id from a list of scenes.
 */
package report

import com.obtezo.appstore.lite.report.uniform.bean.SceneInfo

/**
 * The scene type of the page that opened a list: the type of the last entry of its report path.
 */
object SourceIdUtils {
    @JvmStatic
    fun getSourceId(sceneInfos: List<SceneInfo>?): String = sceneInfos?.lastOrNull()?.sceneType ?: ""
}
