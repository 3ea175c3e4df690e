package com.zh.tetris

import android.media.SoundPool
import android.os.Looper
import android.view.View
import androidx.compose.runtime.MutableState
import app.common.Direction
import com.google.android.gms.ads.MobileAds
import com.melvalia.icon.R
import game.GameViewModel
import game.SoundPlayer
import game.ViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import util.getSpInt
import util.putSpInt
import java.time.Duration
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class TetrisActivityTest {
    private lateinit var activity: TetrisActivity
    private var shape = 0 // the index of every new piece: 0 = O, 1 = I
    private val state get() = activity.viewModel.viewState.value
    private val controls get() = ui.controls!!

    @Before
    fun start() {
        MobileAds.setLoadsFail(false)
        activity = Robolectric.buildActivity(TetrisActivity::class.java).setup().get()
        // Starts the restart count at 0 for the third-restart test.
        putSpInt(activity, "funny_icon", "tetris_count", 0)
        activity.viewModel.random = object : Random() {
            // Kotlin's Random builds all its other draws from nextBits, so every draw is fixed and
            // the next piece depends on shape alone.
            override fun nextBits(bitCount: Int) = 2 * shape
        }
    }

    /**
     * idleFor advances the looper clock, running every tick that falls due within that time.
     */
    private fun after(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun moves(vararg directions: Direction) = directions.forEach { controls.onMove(it) }

    @Test
    fun ticksAndControlsMoveThePieceAndPauseStopsTicks() {
        val pool = SoundPlayer::class.java.getDeclaredField("pool").apply { isAccessible = true }
        val sounds = shadowOf(pool.get(null) as SoundPool)
        shape = 1
        controls.onRestart()
        assertEquals(listOf(4 to 0, 5 to 0, 6 to 0, 7 to 0), state.piece)
        // One 650 ms tick moves the piece to row 1. Then Left, Left, Right moves x from 4 to 3,
        // and Down moves it to row 2.
        after(650)
        moves(Direction.Left, Direction.Left, Direction.Right, Direction.Down)
        assertEquals(listOf(3 to 2, 4 to 2, 5 to 2, 6 to 2), state.piece)
        controls.onRotate()
        assertEquals(listOf(3 to 2, 3 to 3, 3 to 4, 3 to 5), state.piece)
        assertTrue(sounds.wasResourcePlayed(R.raw.move) && sounds.wasResourcePlayed(R.raw.rotate))
        controls.onMove(Direction.Up)
        // The drop fills column 3 of rows 16 to 19. Each board row is a bit mask, so column 3 is 1
        // shl 3 = 8.
        assertEquals(1 shl 3, state.board[16])
        assertEquals(listOf(4 to 0, 5 to 0, 6 to 0, 7 to 0), state.piece)
        controls.onPause()
        // While paused, 2000 ms pass without a tick, so the new piece stays in row 0.
        after(2000)
        assertEquals(0, state.piece[0].second)
        controls.onPause()
        after(650)
        assertEquals(1, state.piece[0].second)
        controls.onMute()
        // Earlier plays are cleared so only sounds played after muting count.
        sounds.clearPlayed()
        moves(Direction.Left)
        assertEquals(3, state.piece[0].first)
        assertFalse(sounds.wasResourcePlayed(R.raw.move))
    }

    @Test
    fun fullRowsClearScoreAndSpeedUpTheTicks() {
        controls.onRestart()
        repeat(25) { i ->
            // O pieces side by side: every fifth fills two rows.
            val dx = i % 5 * 2 - 4
            repeat(Math.abs(dx)) { controls.onMove(if (dx < 0) Direction.Left else Direction.Right) }
            controls.onMove(Direction.Up)
            if (i == 4) {
                assertEquals(List(20) { 0 }, state.board)
                assertEquals(2, state.lines)
                assertEquals(300, state.score)
            }
        }
        // Twenty-five pieces are five groups of two rows, so 10 lines are cleared.
        assertEquals(2, state.level)
        // The pending 650 ms wait ends, then level 2 waits 595 ms.
        after(650 + 595)
        assertEquals(2, state.piece[0].second)
    }

    @Test
    fun atTheTopLevelTicksStillComeOneByOne() {
        controls.onRestart()
        val field = GameViewModel::class.java.getDeclaredField("state").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (field.get(activity.viewModel) as MutableState<ViewState>).value = state.copy(lines = 130)
        assertEquals(12, state.level)
        after(650)
        assertEquals(1, state.piece[0].second)
        // At level 12 one 45 ms wait still moves the piece exactly one row, not several.
        after(45)
        assertEquals(2, state.piece[0].second)
    }

    @Test
    fun aPieceThatCantEnterEndsTheGame() {
        controls.onRestart()
        shadowOf(Looper.getMainLooper()).idle()
        // Ten O pieces, each 2 rows tall, dropped in one column fill all 20 rows, so the next
        // piece cannot enter.
        repeat(10) { controls.onMove(Direction.Up) }
        assertTrue(state.gameOver)
        assertFalse(state.isRunning)
        assertEquals("game over", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowLog.getLogsForTag("TAG").any { it.msg == "The ad was shown." })
        controls.onPause()
        // Pausing after game over does not start the game again.
        assertFalse(state.isRunning)
    }

    @Test
    fun theThirdRestartOffersAnAdWhoseRewardResetsTheCount() {
        controls.onRestart()
        controls.onRestart()
        // Two restarts are counted. The third opens the prompt.
        assertEquals(2, getSpInt(activity, "funny_icon", "tetris_count", 0))
        controls.onRestart()
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt.isShowing)
        prompt.findViewById<View>(R.id.tvConfirm).performClick()
        // The loading dialog stays up until the idle below runs the ad load and its reward.
        assertTrue(activity.loadingDialog!!.isShowing)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, getSpInt(activity, "funny_icon", "tetris_count", 0))
        assertFalse(activity.loadingDialog!!.isShowing)
    }
}
