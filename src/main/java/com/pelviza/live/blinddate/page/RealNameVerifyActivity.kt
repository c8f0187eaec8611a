/*
 * Shows the activity_real_name_verify layout and nothing else; onCreate only calls super and sets
 * that content view.
 */
package com.pelviza.live.blinddate.page

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mengda.meihao.R

/**
 * @Description: 实名认证
 */
class RealNameVerifyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name_verify)

    }
}
