/*
 * Stands in for the system's log-capture service (binder "zalbelio", interface rgm.os.IZalbelio),
 * which only the device's system image has: a plain stand-in written from the app's calls
 * (LogFileHolder, OperationLogManager, ZalbelioProxy). Opening (4002) and closing (4005) the
 * operation log are acknowledged; a pack request (4016) makes a diagnosis log package (a zip with
 * the capture window it was given) in its own folder and reports it to the registered
 * ICaptureLogCallback: packing progress (1), then the package's folder, name and status (2).
 */
package rgm.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZalbelioService extends Binder {
    public static final String DESCRIPTOR = "rgm.os.IZalbelio";
    private static final String CALLBACK = "rgm.os.ICaptureLogCallback";

    private final File dir;
    /** The last open request (its fields and timeout), written into the packages. */
    private String openRequest = "";

    public ZalbelioService() throws IOException {
        dir = Files.createTempDirectory("zalbelio").toFile();
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 4002:
            case 4005:
                data.enforceInterface(DESCRIPTOR);
                String request = data.readString();
                openRequest = code == 4002 ? request : "";
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            case 4016:
                data.enforceInterface(DESCRIPTOR);
                data.readInt();
                data.readString();
                IBinder callback = data.readStrongBinder();
                String name = "diagnosis_" + System.currentTimeMillis() + ".zip";
                int status = pack(new File(dir, name)) ? 0 : -1;
                progress(callback, 50);
                progress(callback, 100);
                Parcel done = Parcel.obtain();
                Parcel answer = Parcel.obtain();
                try {
                    done.writeInterfaceToken(CALLBACK);
                    done.writeString(dir.getPath() + File.separator);
                    done.writeString(name);
                    done.writeInt(status);
                    callback.transact(2, done, answer, 0);
                } finally {
                    answer.recycle();
                    done.recycle();
                }
                reply.writeNoException();
                reply.writeInt(status);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    private static void progress(IBinder callback, int progress) throws RemoteException {
        Parcel p = Parcel.obtain();
        Parcel answer = Parcel.obtain();
        try {
            p.writeInterfaceToken(CALLBACK);
            p.writeInt(progress);
            callback.transact(1, p, answer, 0);
        } finally {
            answer.recycle();
            p.recycle();
        }
    }

    private boolean pack(File zip) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("capture.log"));
            String text = "log capture stand-in, packed " + new java.util.Date() + "\nopen request: " + openRequest + "\n";
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
