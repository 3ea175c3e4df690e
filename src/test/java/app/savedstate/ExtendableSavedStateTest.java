package app.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Parcel;
import android.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    @Test
    public void parcelsItsNamedBundles() {
        // EMPTY_STATE is the super state, so reading back must yield that same object.
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        for (String name : new String[] {"drawer", "sheet"}) {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            state.states.put(name, bundle);
        }
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, or createFromParcel starts at the end.
        parcel.setDataPosition(0);
        ExtendableSavedState read = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertSame(AbsSavedState.EMPTY_STATE, read.getSuperState());
        // Exactly the two named bundles come back, each under its own name.
        assertEquals(2, read.states.size());
        assertEquals("drawer", read.states.get("drawer").getString("name"));
        assertEquals("sheet", read.states.get("sheet").getString("name"));
    }
}
