/*
 * Hosts the main screen. Each creation adds one to the stored open counter, inflates the layout
 * and starts remote config. When the remote banner flag is on, it asks the ad helper to load a
 * banner into the layout. The callback passed to the ad helper switches between the banner and a
 * support text, based on isShowBanner. goneBanner clears that flag at once, but showBanner sets it
 * back only after a 500 ms delay. The navigation controller is read from the fragment container
 * after the ad setup.
 */
package com.lorveto.mirror360.makeupmirror.ui.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.ads.AdsSdk
import com.lorveto.mirror360.makeupmirror.ads.goneView
import com.lorveto.mirror360.makeupmirror.ads.showView
import com.lorveto.mirror360.makeupmirror.databinding.ActivityMainBinding
import com.lorveto.mirror360.makeupmirror.util.RemoteConfigUtil
import com.lorveto.mirror360.makeupmirror.util.SharePreferenceUtils

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var navHostFragment: NavHostFragment
    private lateinit var navController: NavController
    var isShowBanner = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The counter goes up on every creation, including a recreation after a configuration
        // change; ShowDialogRatingReset sets it back to 0.
        SharePreferenceUtils.setCountOpenApp(SharePreferenceUtils.getCountOpenApp() + 1)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This is called before the three flags below are read.
        RemoteConfigUtil.init()
        Log.d("doanvv", "||show_banner: ${RemoteConfigUtil.isShowBannerAd()} || show_inter: ${RemoteConfigUtil.isShowInter()} || show_open_ad: ${RemoteConfigUtil.isShowOpenAd()}||")
         if(RemoteConfigUtil.isShowBannerAd()){
             AdsSdk().initAndShowBanner(this, binding.banner, {
                 // Once goneBanner has cleared the flag, this callback only calls goneBanner
                 // again. The flag turns true again only through the delayed post in showBanner.
                 if (isShowBanner){
                     Log.d("dddd", "show banner")
                     showBanner()
                 }else{
                     goneBanner()
                 }
             })
         }


        // The cast throws if containerFragment does not hold a NavHostFragment.
        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.containerFragment) as NavHostFragment
        navController = navHostFragment.navController

    }

    fun hideAllBanner() {
        binding.layoutBanner.goneView()
    }

    fun showAllBanner() {
        binding.layoutBanner.showView()
    }

    fun goneBanner() {
        isShowBanner = false
        binding.banner.goneView()
        binding.tvAdsSupport.showView()
    }

    fun showBanner() {

        // The banner is shown at once, but the flag turns true 500 ms later. If goneBanner runs
        // within that window, this post still sets the flag back to true when it fires.
        Handler(Looper.getMainLooper()).postDelayed({
            isShowBanner = true
        },500)
        binding.banner.showView()
        binding.tvAdsSupport.goneView()
    }
}
