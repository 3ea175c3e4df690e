/*
 * Hosts a sliding number-tile game drawn by GameView and keeps the board across interruptions by
 * writing it to the default SharedPreferences in onPause and reading it back in onResume. Each
 * cell is stored under an "x y" key and its undo copy under "undox y", with 0 meaning empty,
 * alongside the scores, undo flag and game states. When the game asks for magic through its
 * listener, a dialog offers a rewarded ad whose reward applies the magic and saves at once. An
 * interstitial loaded at start is shown on the first Back press if it is ready; otherwise Back
 * closes the screen.
 */
package com.melvalia.icon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import game.Board;
import game.Game;
import game.GameView;
import game.Tile;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;

import com.wang.avi.AVLoadingIndicatorView;

import app.util.IconUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import statusbar.StatusBarHelper;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class NumberGameActivity extends Activity {

    /**
     * Created in onCreate and used as the whole content view; its game field holds the board that
     * saveState and restoreState copy.
     */
    public GameView gameView;
    /**
     * Holds the most recent dialog from showLoadingDialog; every ad callback null-checks it before
     * dismissing.
     */
    public Dialog loadingDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        StatusBarHelper.with(NumberGameActivity.this).init();


        // onMagicRequested is how the game asks for a rewarded ad; it only opens the offer dialog.
        gameView = new GameView(this,new Game.GameListener(){
            @Override
            public void onMagicRequested(){
                showMagicAdDialog();
            }
        });

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // save_state reads as false when the key has never been written.
        gameView.hasSaveState = settings.getBoolean("save_state", false);

        // hasState is written by onSaveInstanceState. Restoring here fills the board before the
        // view is set, and onResume then restores again from the same preferences.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("hasState")) {
                restoreState();
            }
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        setContentView(gameView);


        // loadInterstitialAd is called only here, so at most one interstitial is shown per
        // activity instance.
        loadInterstitialAd();
    }

    public final void showMagicAdDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_magic_ad,null);
        final Dialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        // The offer can be cancelled with Back but not by touching outside it, so a stray tap does
        // not dismiss it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        // The size is set after show(), once the dialog window exists; dpToPx(300) converts 300 dp
        // into pixels for the current screen.
        dialog.getWindow().setLayout(IconUtils.dpToPx(300.0F), LinearLayout.LayoutParams.WRAP_CONTENT);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK starts loading the rewarded ad, which opens its own loading dialog, and then
                // closes the offer; Cancel only closes it.
                switch (view.getId()) {
                    case R.id.btnOk:
                        loadRewardedAd();
                        dialog.dismiss();
                        break;
                    case R.id.btnCancel:
                        dialog.dismiss();
                        break;
                }
            }
        };
        view.findViewById(R.id.btnOk).setOnClickListener(onClickListener);
        view.findViewById(R.id.btnCancel).setOnClickListener(onClickListener);
    }

    public void loadRewardedAd(){
        // The loading dialog stays up until the ad shows, fails to show, is dismissed, grants its
        // reward, or fails to load; each of those paths dismisses it.
        showLoadingDialog();

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID", adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                // The ad is shown as soon as it loads, so no extra prompt comes between the
                // loading spinner and the ad.
                ad.show(NumberGameActivity.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // The magic is applied only in the earned-reward callback, so closing the
                        // ad early gives no reward. It is saved at once, as the ad's screen has
                        // paused the game and its resume restores the saved board.
                        gameView.game.useMagic();
                        saveState();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(NumberGameActivity.this, "Fetching ads failed, please check the network", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each call builds a new dialog and overwrites loadingDialog, so only the latest one can be
     * reached by the ad callbacks.
     */
    public final void showLoadingDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_loading_ad,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.dialogUtil).setView(view);
        AVLoadingIndicatorView avLoadingIndicatorView = view.findViewById(R.id.av_view);
        avLoadingIndicatorView.show();
        loadingDialog = builder.create();
        loadingDialog.show();
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Hiding the indicator on every dismissal stops its animation, whichever path closed the
        // dialog.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                avLoadingIndicatorView.hide();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag only marks that a save happened; the board itself goes to SharedPreferences
        // through saveState, not into the Bundle.
        outState.putBoolean("hasState", true);
        saveState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps the stored board current before an ad or another screen
        // covers the game.
        saveState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads what onPause saved, so any change made to the board while paused
        // must be saved before this runs, as the reward callback does.
        restoreState();
    }

    @SuppressWarnings("deprecation")
    public final void restoreState()
    {
        Game g = gameView.game;
        // Pending effects are cleared so animations from before the pause do not replay over the
        // restored board.
        g.effects.clear();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        for (int xx = 0; xx < g.grid.tiles.length; xx++) {
            for (int yy = 0; yy < g.grid.tiles[0].length; yy++) {
                // A missing key reads as -1 and leaves the cell as the game built it; 0 clears the
                // cell; anything above 0 becomes a tile. For example, key "1 2" holding 8 puts a
                // tile of value 8 at x 1, y 2.
                int value = settings.getInt(xx + " " + yy, -1);
                if (value > 0)
                    g.grid.tiles[xx][yy] = new Tile(xx, yy, value);
                else if (value == 0)
                    g.grid.tiles[xx][yy] = null;
                //Undo刷新格子
                int undoValue = settings.getInt("undo" + xx + " " + yy, -1);
                if (undoValue > 0)
                    g.grid.undoTiles[xx][yy] = new Tile(xx, yy, undoValue);
                else if (undoValue == 0)
                    g.grid.undoTiles[xx][yy] = null;
            }
        }
        // Each of these values falls back to the game's current value when its key is absent, so a
        // first run keeps the fresh game.
        g.score = settings.getLong("score", g.score);
        g.highScore = settings.getLong("high score temp", g.highScore);
        g.undoScore = settings.getLong("undo score", g.undoScore);
        g.canUndo = settings.getBoolean("can undo", g.canUndo);
        g.gameState = settings.getInt("game state", g.gameState);
        g.undoGameState = settings.getInt("undo game state", g.undoGameState);
    }

    public final void saveState()
    {
        // Uses the same default preferences and key format that restoreState reads.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();

        Board board = gameView.game.grid;
        Tile[][] tiles = board.tiles;
        Tile[][] undoTiles = board.undoTiles;
        editor.putInt("width", tiles.length);
        editor.putInt("height", tiles.length);
        for (int xx = 0; xx < tiles.length; xx++) {
            for (int yy = 0; yy < tiles[0].length; yy++) {
                // Save normal tiles
                if (tiles[xx][yy] != null) {
                    editor.putInt(xx + " " + yy, tiles[xx][yy].getValue());
                } else {
                    // Empty cells are written as 0 rather than removed, so restoreState can tell
                    // an empty cell from one that was never saved.
                    editor.putInt(xx + " " + yy, 0);
                }
                // Save undo tiles
                if (undoTiles[xx][yy] != null) {
                    editor.putInt("undo" + xx + " " + yy, undoTiles[xx][yy].getValue());
                } else {
                    editor.putInt("undo" + xx + " " + yy, 0);
                }
            }
        }
        editor.putLong("score", gameView.game.score);
        editor.putLong("high score temp", gameView.game.highScore);
        editor.putLong("undo score", gameView.game.undoScore);
        editor.putBoolean("can undo", gameView.game.canUndo);
        editor.putInt("game state", gameView.game.gameState);
        editor.putInt("undo game state", gameView.game.undoGameState);
        // commit() writes synchronously before returning, so the data is stored before a following
        // resume reads it back.
        editor.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Menu key is consumed and ignored. The D-pad maps to move directions 0 up, 1 right, 2
        // down and 3 left.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            gameView.game.move(2);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            gameView.game.move(0);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            gameView.game.move(3);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            gameView.game.move(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set when an interstitial loads and cleared when it shows, fails to show, or fails to load;
     * onKeyUp treats null as the signal to close the screen.
     */
    public InterstitialAd mInterstitialAd;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With an ad loaded, the first Back shows it and keeps the screen; showing clears
        // mInterstitialAd, so the next Back finishes. With no ad loaded, Back finishes at once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if(mInterstitialAd != null){
                mInterstitialAd.show(this);
            }else{
                finish();
            }
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    public final void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissing the ad does not close the activity: the user returns
                                // to the game and presses Back again to leave.
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Cleared too, so the next Back press closes the screen.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Left null so Back closes the screen directly when no ad could be
                        // fetched.
                        mInterstitialAd = null;
                    }
                });
    }

}
