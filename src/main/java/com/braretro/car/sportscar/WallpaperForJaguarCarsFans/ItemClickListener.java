/*
 * Receives the tapped photo's index in the list, which the content screen gets as its position.
 */
package com.braretro.car.sportscar.WallpaperForJaguarCarsFans;

/**
 * What a tap on a photo of an index does; the index screen implements it for its view holders.
 */
public interface ItemClickListener {
    void openPhoto(int index);
}
