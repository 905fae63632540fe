package app.download.util

import com.elvishew.xlog.flattener.Flattener2
import com.elvishew.xlog.printer.file.clean.CleanStrategy
import com.elvishew.xlog.printer.file.naming.FileNameGenerator

/**
 * What the log file printer asks of the app: the line format, the file name of each day and which
 * old log files to delete.
 */
interface LogStrategy : Flattener2, FileNameGenerator, CleanStrategy
