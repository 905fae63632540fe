package sizeformat

import app.update2.DebugLogUtil

/** This size in bytes for display (DebugLogUtil.formatFileSize). */
fun Long.toFormatSize(): String = DebugLogUtil.formatFileSize(this)
