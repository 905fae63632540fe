package logfilebuilder

import logbackup.SizeBackupStrategy
import logparts.LogComponent
import logwriter.DefaultLogFileWriter

/**
 * Settings of a FileLogWriter: the folder, how files are named, rolled, cleaned and how a line
 * looks.
 */
class FileLogWriterBuilder {

    var folderPath: String? = null

    var fileNameGenerator: LogComponent? = null

    var backupStrategy: SizeBackupStrategy? = null

    var cleanStrategy: LogComponent? = null

    var flattener: LogComponent? = null

    var writer: DefaultLogFileWriter? = null
}
