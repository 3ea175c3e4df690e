/*
 * Runs the Tetris game screen in Compose and wraps it with ads and dialogs. A coroutine loop sends
 * timed ticks to the GameViewModel, lifecycle events pause and resume it, and control callbacks
 * turn button presses into actions. Restarts are counted in shared preferences: the first two go
 * straight to a reset, and later ones ask the player to watch a rewarded ad, which sets the count
 * back to zero. An interstitial ad is loaded on a plain restart, shown on game over, and then
 * cleared so it plays once.
 */
package com.zh.tetris

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.melvalia.icon.R
import com.wang.avi.AVLoadingIndicatorView
import game.Action
import game.ActivityConfigurator
import app.common.Direction
import game.GameOverListener
import game.GameViewModel
import game.SoundPlayer
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import theme.TetrisTheme
import ui.GameBody
import ui.GameScreen
import ui.createControls
import util.dp2px
import util.getSpInt
import util.putSpInt

/**
 * Registers itself with the view model as its game-over listener and also drives the ad and dialog
 * flow.
 */
class TetrisActivity : ComponentActivity(), GameOverListener {

    /**
     * Assigned during composition in GameContent, so it must not be read before setContent has
     * composed.
     */
    lateinit var viewModel: GameViewModel
    /**
     * Holds at most one loaded interstitial. It is null until a load succeeds, and it is set back
     * to null on load failure or once the ad is shown.
     */
    private var interstitialAd: InterstitialAd? = null
    val interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    val rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID"
    /**
     * The dialog most recently made by showLoadingDialog. Each call replaces it, and the
     * rewarded-ad callbacks dismiss it.
     */
    var loadingDialog: Dialog? = null
        private set

    /**
     * Starts an asynchronous load. The result only reaches interstitialAd through the callback, so
     * showGameOverToast finds no ad until the load completes.
     */
    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(this, interstitialAdUnitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                interstitialAd = null
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.")
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when ad fails to show.
                        Log.d("TAG", "The ad failed to show.")
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        // Set the ad reference to null so you don't show the ad a second time.
                        interstitialAd = null
                        Log.d("TAG", "The ad was shown.")
                    }
                })
            }
        })
    }

    /**
     * Loads a new rewarded ad on every call and keeps no cached one. The loading dialog stays up
     * from the request until the ad shows, is dismissed or fails.
     */
    private fun showRewardedAd(){
        showLoadingDialog()
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(this, rewardedAdUnitId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                loadingDialog?.dismiss()
                Toast.makeText(this@TetrisActivity, "Fetching ads failed, please check the network", Toast.LENGTH_SHORT).show()
            }

            override fun onAdLoaded(ad: RewardedAd) {
                // Called when an ad is successfully received.
                ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        loadingDialog?.dismiss()
                    }
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        loadingDialog?.dismiss()
                    }

                    override fun onAdShowedFullScreenContent() {
                        loadingDialog?.dismiss()
                    }
                })

                // The lambda runs only when the reward is earned. Closing the ad early leaves the
                // count at 2, so the next restart prompts again.
                ad.show(this@TetrisActivity) {
                    loadingDialog?.dismiss()
                    putSpInt(this@TetrisActivity, "funny_icon", "tetris_count", 0)
                }
            }

        })
    }

    /**
     * Check the number of plays
     */
    private fun checkAdCounter(): Boolean {
        var isAd = false
        // Counter values: a stored 0 becomes 1 and returns false, and 1 becomes 2 and returns
        // false. At 2 or more it stays unchanged and returns true.
        val index = getSpInt(this, "funny_icon", "tetris_count", 0)
        if (index < 2) {
            putSpInt(this, "funny_icon", "tetris_count", index + 1)
        } else {
            isAd = true
        }
        return isAd
    }

    /**
     * Offers the rewarded ad. Confirm starts loading it, and cancel just closes the prompt without
     * resetting the game or the counter.
     */
    private fun showRewardPrompt() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_tetris_ad, null)
        val dialog = AlertDialog.Builder(this)
            .setView(view)
            .create()
        dialog.show()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window!!
        // Sizes the shown dialog to 300 dp wide, with its height wrapping the content.
        window.setLayout(dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT)
        view.findViewById<View>(R.id.tvConfirm).setOnClickListener {
            showRewardedAd()
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun showLoadingDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_loading_ad, null)
        val dialogBuilder = AlertDialog.Builder(this, R.style.LoadingDialog)
            .setView(dialogView)
        val loadingView = dialogView.findViewById<AVLoadingIndicatorView>(R.id.av_view)
        loadingView.show()
        loadingDialog = dialogBuilder.create()
        loadingDialog?.show()
        loadingDialog?.setCancelable(true)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Stops the indicator whenever the dialog closes, whichever ad callback dismissed it.
        loadingDialog?.setOnDismissListener {
            loadingView.hide()
        }
    }

    private fun showGameOverToast() {
        Toast.makeText(this, "game over", Toast.LENGTH_SHORT).show()
        // Does nothing if no interstitial has finished loading yet.
        interstitialAd?.show(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityConfigurator.configure(this)
        // Paired with SoundPlayer.release in onDestroy.
        SoundPlayer.init(this)

        setContent {
            TetrisTheme {
                Surface(color = MaterialTheme.colors.background) {
                    GameContent()
                }
            }
        }
    }

    @Composable
    private fun GameContent() {
        // viewModel() hands back the same instance across recompositions, so re-running these two
        // lines keeps the listener on this activity.
        viewModel = viewModel<GameViewModel>()
        viewModel.setGameOverListener(this)

        // Game loop: ticks get faster as the level rises
        LaunchedEffect(Unit) {
            // Keyed on Unit, the loop starts once and is cancelled when GameContent leaves
            // composition. The level is read again on each pass, so a level-up changes the very
            // next delay.
            while (isActive) {
                // Level 1 waits 650 ms between ticks, and each level above it takes 55 ms off, so
                // level 5 waits 430 ms and the top level, 12, waits 45 ms.
                delay(650L - (viewModel.viewState.value.level - 1) * 55)
                viewModel.dispatch(Action.GameTick)
            }
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        // Ties game pause and resume to the activity lifecycle. The observer is removed on dispose
        // so it does not outlive this composition.
        DisposableEffect(Unit) {
            val observer = object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    viewModel.dispatch(Action.Resume)
                }

                override fun onPause(owner: LifecycleOwner) {
                    viewModel.dispatch(Action.Pause)
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }

        GameBody(
            createControls(
                onMove = { direction: Direction ->
                    if (direction == Direction.Up) {
                        // The up direction is treated as a drop rather than a move.
                        viewModel.dispatch(Action.Drop)
                    } else {
                        viewModel.dispatch(Action.Move(direction))
                    }
                },
                onRotate = { viewModel.dispatch(Action.Rotate) },
                onRestart = {
                    if (checkAdCounter()) {
                        showRewardPrompt()
                    } else {
                        viewModel.dispatch(Action.Reset)
                        // Loads only when no interstitial is held, so a ready ad is not replaced.
                        if (interstitialAd == null) {
                            loadInterstitialAd()
                        }
                    }
                },
                onPause = {
                    if (viewModel.viewState.value.isRunning) {
                        viewModel.dispatch(Action.Pause)
                    } else {
                        viewModel.dispatch(Action.Resume)
                    }
                },
                onMute = { viewModel.dispatch(Action.Mute) }
            )
        ) {
            GameScreen()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SoundPlayer.release()
    }

    override fun onGameOver() {
        // Posts to the UI thread so the toast and ad show there whatever thread the view model
        // calls from.
        runOnUiThread {
            showGameOverToast()
        }
    }
}
