package game

import android.content.Context
import android.media.SoundPool
import com.melvalia.icon.R

/** The game's short sounds (silent placeholders in res/raw), played through a SoundPool. */
object SoundPlayer {
    private var pool: SoundPool? = null
    private val sounds = mutableMapOf<Int, Int>()

    fun init(context: Context) {
        // At most two sounds play at once.
        val pool = SoundPool.Builder().setMaxStreams(2).build()
        for (res in intArrayOf(R.raw.move, R.raw.rotate, R.raw.clear, R.raw.gameover)) {
            // Loading runs in the background, so a sound played before it finishes may stay
            // silent.
            sounds[res] = pool.load(context, res, 1)
        }
        this.pool = pool
    }

    fun play(res: Int) {
        // Does nothing for sounds that were never loaded, and after release().
        sounds[res]?.let { pool?.play(it, 1f, 1f, 0, 0, 1f) }
    }

    fun release() {
        pool?.release()
        pool = null
        sounds.clear()
    }
}
