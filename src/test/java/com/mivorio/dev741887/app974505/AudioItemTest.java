/*
 * Round-trips an AudioItem through a Parcel. It builds the item with CREATOR from a fresh parcel,
 * writes it back with writeParcelable, rewinds, and reads it by class loader, expecting a non-null
 * copy that is a different object.
 */
package com.mivorio.dev741887.app974505;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class AudioItemTest {
    @Test
    public void goesThroughAParcelByItsCreator() {
        Parcel parcel = Parcel.obtain();
        AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
        parcel.writeParcelable(item, 0);
        // Rewinds to the start; without this, the read would begin after the data just written.
        parcel.setDataPosition(0);
        AudioItem back = parcel.readParcelable(AudioItem.class.getClassLoader());
        assertNotNull(back);
        assertNotSame(item, back);
        parcel.recycle();
    }
}
