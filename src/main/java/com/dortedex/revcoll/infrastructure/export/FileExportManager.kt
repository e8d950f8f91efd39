package com.dortedex.revcoll.infrastructure.export

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Saves export files in the app's files folder ("exports") and shares them through the app's
 * FileProvider.
 */
@Singleton
class FileExportManager @Inject constructor(
    private val context: Context
) {

    companion object {
        private const val EXPORTS_DIR = "exports"
    }

    fun getExportsDirectory(): File =
        File(context.filesDir, EXPORTS_DIR).apply { mkdirs() }

    /**
     * A new file named "<baseName>_<yyyyMMdd_HHmmss>.<extension>" in the exports folder.
     */
    fun createExportFile(baseName: String, extension: String): File {
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        return File(getExportsDirectory(), "${baseName}_$timestamp.$extension")
    }

    fun getFileUri(file: File): Uri =
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)

    /**
     * Opens the share sheet for [file]. The context is the application's, so the chooser is
     * started as a new task.
     */
    fun shareFile(file: File, mimeType: String, title: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, getFileUri(file))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val chooser = Intent.createChooser(intent, title)
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    /** The exported files, newest first. */
    fun listExports(): List<File> =
        getExportsDirectory().listFiles()?.filter { it.isFile }?.sortedByDescending { it.lastModified() }
            ?: emptyList()
}
