/*
 * Reads a package's signing signatures with flag 64 (GET_SIGNATURES) and returns null if the
 * lookup throws for any reason, such as an unknown package.
 */
package pelmelix.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

public abstract class PackageSignatureUtil {
	public static Signature[] getPackageSignatures(Context ctx, String packageName) {
		Signature[] signatures;

		try {
			PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo(packageName, 64);
			signatures = pkgInfo.signatures;
		} catch (Throwable err) {
			signatures = null;
		}

		return signatures;
	}
}
