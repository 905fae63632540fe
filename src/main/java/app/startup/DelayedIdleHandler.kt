package app.startup

import android.os.MessageQueue

import app.util2.AppLog

class DelayedIdleHandler(val task: Runnable) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        // Esto se ejecutará cuando el hilo principal esté inactivo.
        // Es ideal para tareas no esenciales o que no bloqueen la interfaz.
        AppLog.logInfoWithTag("e", "Delay initialize start")
        // Runs on the thread whose queue went idle, so a slow task still stalls that thread.
        task.run()
        AppLog.logInfoWithTag("e", "Delay initialize end")
        // Returning false removes the handler after one run.
        return false // El IdleHandler se eliminará después de ejecutarse una vez.
    }
}
