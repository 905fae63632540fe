/*
 * Final, empty subclass of BaseTaskConfig that adds no members or behavior.
 */
package app.tasks;

import app.taskbase.BaseTaskConfig;

public final class DefaultTaskConfig extends BaseTaskConfig {}
