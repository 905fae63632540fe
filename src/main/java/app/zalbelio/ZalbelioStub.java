package app.zalbelio;

import android.os.Binder;

/**
 * Binder-side base for ZalbelioInterface; declares no transaction handling itself.
 */
public abstract class ZalbelioStub extends Binder implements ZalbelioInterface {
    public static final int DESCRIPTOR_ID = 0;
}
