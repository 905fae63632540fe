package app.zalbelio;

import android.os.IInterface;

/**
 * Adds nothing beyond IInterface; ZalbelioProxy and ZalbelioStub share it.
 */
public interface ZalbelioInterface extends IInterface {
}
