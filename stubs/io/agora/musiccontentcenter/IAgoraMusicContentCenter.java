// Stand-in for the Agora RTC SDK: the KTV music content center (only held as a field type by the app).
package io.agora.musiccontentcenter;

public interface IAgoraMusicContentCenter {
}
