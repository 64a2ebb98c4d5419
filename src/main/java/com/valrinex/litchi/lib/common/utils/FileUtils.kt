/*
 * Sums the byte lengths of all files under a directory, descending recursively into each
 * subdirectory.
 */
package com.valrinex.litchi.lib.common.utils

import java.io.File

object FileUtils {

    fun getFolderSize(file: File): Long {
        return file.listFiles().map { f ->
            if (f.isFile) f.length() else getFolderSize(f)
        }.sum()
    }
}
