// Stand-in for the Agora RTC SDK: the KTV music content center (only held as a field type by the app). As in the
// SDK it is created from the engine; the stand-in one has no songs service behind it.
package io.agora.musiccontentcenter;

import io.agora.rtc2.RtcEngine;

public interface IAgoraMusicContentCenter {

    /** The content center of this engine. */
    static IAgoraMusicContentCenter create(RtcEngine engine) {
        return new IAgoraMusicContentCenter() {
        };
    }
}
