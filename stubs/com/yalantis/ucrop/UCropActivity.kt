// Stand-in for uCrop (com.yalantis:ucrop, not served by a registry): copies the input image to the output URI
// uncropped and finishes with it as the result (RESULT_ERROR when it can't be read or written).
package com.yalantis.ucrop

import android.app.Activity
import android.net.Uri
import android.os.Bundle

class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)
        val output = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)
        try {
            contentResolver.openInputStream(input!!)!!.use { from ->
                contentResolver.openOutputStream(output!!)!!.use { to -> from.copyTo(to) }
            }
            setResult(RESULT_OK, android.content.Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        } catch (e: Exception) {
            setResult(UCrop.RESULT_ERROR)
        }
        finish()
    }
}
