/*
 * Shows the helper layout and, when the continue button is pressed, passes showInter a block that
 * saves the tutorial preference, opens MainActivity and finishes this activity.
 */
package com.lorveto.mirror360.makeupmirror.ui.tutorial

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorveto.mirror360.makeupmirror.databinding.LayoutHelperBinding
import com.lorveto.mirror360.makeupmirror.ui.main.MainActivity
import com.lorveto.mirror360.makeupmirror.util.SharePreferenceUtils
import com.lorveto.mirror360.makeupmirror.util.showInter

class TutorialActivity : AppCompatActivity() {
    lateinit var binding: LayoutHelperBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutHelperBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initListener()

    }

    private fun initListener() {
        binding.btnContinue.setOnClickListener {
            showInter {
                // The stored flag is the inverse of the checkbox: a ticked box saves false and an
                // unticked one saves true.
                SharePreferenceUtils.setIsShowTutorial(!binding.checkbox.isChecked)
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }

        }
    }
}
