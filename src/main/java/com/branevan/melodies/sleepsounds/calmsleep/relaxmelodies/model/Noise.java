/*
 * Sugar ORM record for one sound: its name, icon, sound and background resource ids, a volume that
 * stays -1 until set, and the uniqueId of the Favorite it belongs to. Equality and hash depend
 * only on soundResId, so the list helpers treat copies with a different volume or favorite as one
 * sound.
 */
package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model;

import com.orm.SugarRecord;

import java.util.List;

public class Noise extends SugarRecord {

    public String name;
    public int iconResId;
    public int soundResId;
    public int bgResId;
    public int volume = -1;
    public String favoriteId;

    public Noise(){
    }

    public Noise(String name, int iconResId, int soundResId, int bgResId){
        this.name = name;
        this.iconResId = iconResId;
        this.soundResId = soundResId;
        this.bgResId = bgResId;
    }

    /**
     * This form sets volume and favoriteId but leaves bgResId at 0.
     */
    public Noise(String name, int iconResId, int soundResId, int volume, String favoriteId){
        this.name = name;
        this.iconResId = iconResId;
        this.soundResId = soundResId;
        this.volume = volume;
        this.favoriteId = favoriteId;
    }

    /**
     * Adds the noise only when no element has the same soundResId; the scan does not stop at the
     * first match.
     */
    public static void addToList(List<Noise> noiseList, Noise noiseToAdd){
        boolean found = false;
        for(Noise noise : noiseList){
            if(noise.equals(noiseToAdd)){
                found = true;
            }
        }
        //Add to list if not found
        if(!found){
            noiseList.add(noiseToAdd);
        }
    }

    public static void removeFromList(List<Noise> noiseList, Noise noiseToRemove){
        for(Noise noise : noiseList){
            if(noise.equals(noiseToRemove)){
                // Breaking right after the removal stops the for-each loop before its iterator can
                // throw ConcurrentModificationException.
                noiseList.remove(noise);
                break;
            }
        }
    }

    /**
     * One sound is one Noise wherever it was built: the grids, the service and the favorites.
     */
    @Override
    public boolean equals(Object other){
        return other instanceof Noise && ((Noise) other).soundResId == soundResId;
    }

    @Override
    public int hashCode(){
        return soundResId;
    }

    public static List<Noise> getFavoriteNoise(String favoriteId){
        return find(Noise.class, "FAVORITE_ID = ?", favoriteId);
    }
}
