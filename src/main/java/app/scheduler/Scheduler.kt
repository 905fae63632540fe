package app.scheduler

/**
 * A shared worker that a holder's factory hands out (see AppUtils.callScheduler).
 */
abstract class Scheduler
