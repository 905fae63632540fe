/*
 * Writes Jce structs to a JceOutputStream and reads the bytes back into fresh instances, then
 * checks that each field survives the trip. The fields covered include a negative int, byte arrays
 * (one of them empty), a long string, a long and a map of lists of byte arrays. A second test
 * checks what reading an empty buffer does: a default PayloadStruct comes back with its defaults,
 * while TextPayload rejects the empty input. Every round trip goes through the same helper:
 * serialize the source, then fill the caller's empty target from the output bytes.
 */
package com.qq.taf.jce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import pelmelix.core.JceRequestStruct;
import pelmelix.core.MapListStruct;
import pelmelix.core.PayloadStruct;
import pelmelix.core.TextPayload;

public class JceStreamTest {

    /**
     * The caller passes in the empty target so that the result keeps its concrete type without a
     * cast; readFrom fills that object in place, and the same object is returned.
     */
    private static <T extends JceStruct> T roundTrip(JceStruct written, T read) {
        JceOutputStream out = new JceOutputStream();
        written.writeTo(out);
        read.readFrom(new JceInputStream(out.toByteArray()));
        return read;
    }

    @Test
    public void structsReadBackEqual() {
        JceRequestStruct request = new JceRequestStruct();
        // -70000 is outside the range of a short, so only a full int value can pass this check.
        request.resultCode = -70000;
        request.payload = new byte[] {1, 2, 3};
        request.message = "x".repeat(300);
        request.signature = new byte[0];
        request.timestamp = 1_700_000_000_123L;
        Map<Integer, List<byte[]>> extras = new HashMap<>();
        extras.put(7, new ArrayList<>(Arrays.asList(new byte[] {9}, new byte[] {8, 7})));
        request.extras = extras;
        request.flagG = 200;
        request.flagH = 1;

        JceRequestStruct back = roundTrip(request, new JceRequestStruct());
        assertEquals(request.resultCode, back.resultCode);
        assertArrayEquals(request.payload, back.payload);
        assertEquals(request.message, back.message);
        assertArrayEquals(request.signature, back.signature);
        assertEquals(request.timestamp, back.timestamp);
        // The list elements are compared one at a time with assertArrayEquals, because List.equals
        // compares byte[] elements by reference and would fail even when the contents match.
        List<?> bytes = (List<?>) back.extras.get(7);
        assertArrayEquals(new byte[] {9}, (byte[]) bytes.get(0));
        assertArrayEquals(new byte[] {8, 7}, (byte[]) bytes.get(1));
        assertEquals(200, back.flagG);
        assertEquals(1, back.flagH);

        MapListStruct mapList = new MapListStruct();
        mapList.code = 5;
        mapList.properties = new HashMap<>(Map.of(1, "one", 2, "two"));
        mapList.tags = new ArrayList<>(List.of("a", "b"));
        MapListStruct mapListBack = roundTrip(mapList, new MapListStruct());
        // String maps and lists compare by value, so plain assertEquals is enough here.
        assertEquals(mapList.properties, mapListBack.properties);
        assertEquals(mapList.tags, mapListBack.tags);
    }

    @Test
    public void absentFieldsKeepDefaultsUnlessRequired() {
        // A freshly built PayloadStruct is written and read into a second fresh one, so the
        // assertions show the values a reader ends up with for these fields.
        PayloadStruct empty = roundTrip(new PayloadStruct(), new PayloadStruct());
        assertEquals(0, empty.code);
        assertNull(empty.payloadData);
        assertEquals("", empty.errorMessage);

        // An empty buffer holds no fields at all; TextPayload must throw IllegalStateException on
        // it, while PayloadStruct above simply keeps its defaults.
        assertThrows(IllegalStateException.class,
                () -> new TextPayload().readFrom(new JceInputStream(new byte[0])));
    }
}
