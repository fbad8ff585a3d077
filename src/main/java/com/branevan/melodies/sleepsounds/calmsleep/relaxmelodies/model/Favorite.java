package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model;

import com.orm.SugarRecord;

import java.util.List;
import java.util.UUID;

public class Favorite extends SugarRecord {
    public String name;
    public String uniqueId;

    public Favorite(){}

    public Favorite(String name){
        this.name = name;
        //Generating unique id
        uniqueId = UUID.randomUUID().toString();
    }

    public static List<Noise> getNoisesByFavoritesId(String id){
        return find(Noise.class, "FAVORITE_ID = ?", id);
    }

    public void deleteFavorite(){
        // Removes this favorite's row first, then every Noise whose FAVORITE_ID equals its uniqueId.
        delete();
        //Delete noises of that favorite
        deleteAll(Noise.class, "FAVORITE_ID = ?", uniqueId);

    }
}
