/*
 * FileEntry subtype adding no members; related file and message default to null.
 */
package unnamed

import java.io.File

class ParentedFile(file: File, relatedFile: File? = null, message: String? = null) : FileEntry(file, relatedFile, message)
