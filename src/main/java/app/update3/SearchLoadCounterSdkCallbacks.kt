/*
 * SearchLoadCounter's scanning-SDK callbacks, which the shrinker had merged into
 * app/update3/SearchLoadCounter.kt: the SDK's context, thread and task-runner hooks
 * (pelmelix.core.x6_2, b7_2, q6_2) and its network task answers (pelmelix.core.l6_2.onFinish, with
 * pelmelix.core.sf). They name SDK classes that no file holds, and nothing in the app hands a
 * SearchLoadCounter to the SDK for these roles, so this file stays out of the build
 * (build-excludes.txt).
 */
package app.update3

import android.os.HandlerThread
import com.qq.taf.jce.JceStruct
import ipc.migrate.StringUtils2
import pelmelix.common.PELMELIXContext
import pelmelix.core.a8_2
import pelmelix.core.b7_2
import pelmelix.core.l6_2
import pelmelix.core.m9_2
import pelmelix.core.nd
import pelmelix.core.q6_2
import pelmelix.core.sf
import pelmelix.core.x6_2

/**
 * Serves several SDK callback interfaces in one object; mode decides how onFinish treats a result.
 */
class SearchLoadCounterSdkCallbacks(val mode:Int): l6_2, x6_2, b7_2, q6_2{
    /**
     * Passes the application context from PELMELIXContext to m9_2.a and returns whatever string
     * that gives.
     */
    override fun a_4(): String {
        return m9_2.a(PELMELIXContext.getApplicaionContext());
    }

    /**
     * Both b and c always return an empty string, whatever the mode.
     */
    override fun b(): String {
        return "";
    }

    /**
     * This always returns true, for every mode.
     */
    override fun a(): Boolean {
        return true;
    }

    /**
     * The names cross over: this b hands its arguments to a on nd.f(), and the a below hands them
     * to b.
     */
    override fun b(runnable: Runnable?, str: String?) {
        nd.f().a(runnable, str);
    }

    override fun a(runnable: Runnable?, str: String?) {
        nd.f().b(runnable, str);
    }

    /**
     * The thread comes straight from nd.f().a, with the name and number passed through unchanged.
     */
    override fun a(p0: String?, p1: Int): HandlerThread {
        return nd.f().a(p0, p1);
    }

    override fun c(): String {
        return "";
    }

    /**
     * Modes 9, 10, 14 and 15 ignore the result. Mode 13 reads data only on success. Any other mode
     * logs the ids and codes.
     */
    override fun onFinish(seqno: Int, cmdid: Int, errid: Int, datatype: Int, data: JceStruct?) {
        // mode is fixed when the object is built, so one instance always takes the same branch.
        when(mode){
            9,10 -> {}
            13 -> {
                // The cast to sf runs only when errid and datatype are both 0 and data is present.
                // Another JceStruct type would throw here.
                if(errid == 0&&datatype == 0&&data != null){
                    val response = data as sf
                }
            }
            14,15 -> {
            }
            else -> {
                // Logs seqNo, cmdId, retCode and dataRetCode, in that order, under the
                // update_report tag.
                a8_2.c(
                    "update_report", StringUtils2.startBuilderMixed(
                        "onFinish() seqNo: ",
                        seqno,
                        " cmdId: ",
                        cmdid,
                        " retCode: "
                    ).append(errid).append(" dataRetCode: ").append(datatype).toString()
                );
                // Missing data adds a second log line. Data that is present is not read in these
                // modes.
                if (data == null) {
                    a8_2.c("update_report", "onFinish() null");
                }
            }
        }
    }
}
