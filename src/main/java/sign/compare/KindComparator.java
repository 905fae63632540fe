/*
 * Orders objects of one of five element types, chosen by a kind fixed at construction. Kind 0
 * compares PartEtag part numbers and kind 1 uses the natural order of Double. Kinds 2 and 3 and
 * any other kind delegate to static comparison helpers for signatures, BER items and DER items.
 * Elements of any other type throw ClassCastException.
 */
package sign.compare;

import com.obs.services.model.PartEtag;

import java.util.Comparator;

import asn1.BerItem;
import asn1.DerItem;

import pelmelix.common.module.qscanner.apksig.internal.apk.ApkSigningBlockUtilsLite;
import pelmelix.common.module.qscanner.apksig.internal.apk.ApkSupportedSignature;
import pelmelix.common.module.qscanner.apksig.internal.asn1.Asn1BerParser;
import pelmelix.common.module.qscanner.apksig.internal.asn1.Asn1DerEncoder;

public final class KindComparator implements Comparator
{
	public final int kind;

	public KindComparator(int i) {
		kind = i;
	}

	@Override
	public final int compare(Object o1, Object o2)
    {
		switch (kind)
		{
			case 0:
				// getPartNumber's result is compared with compareTo, so a null part number throws.
				return ((PartEtag) o1).getPartNumber().compareTo(((PartEtag) o2).getPartNumber());
			case 1:
				return ((Double) o1).compareTo(((Double)o2));
			case 2:
				return ApkSigningBlockUtilsLite.a((ApkSupportedSignature) o1, (ApkSupportedSignature) o2);
			case 3:
				return Asn1BerParser.a((BerItem) o1, (BerItem) o2);
			default:
				return Asn1DerEncoder.a((DerItem) o1, (DerItem) o2);
		}
    }
}
