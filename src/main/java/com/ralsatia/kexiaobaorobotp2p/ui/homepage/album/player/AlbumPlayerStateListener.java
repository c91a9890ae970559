/*
 * Gives every player command and state callback an empty default, so a listener overrides only the
 * events it handles.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player;

import com.ralsatia.kexiaobaorobotp2p.model.Metadata;

import java.util.List;

/**
 * Registering an instance that is already in the manager's list has no effect.
 */
public abstract class AlbumPlayerStateListener {

    public void play(final Metadata metadata){
    }

    public void pause(){
    }

    public void resume(){
    }

    public void next(){
    }

    public void previous(){
    }

    public void getPosition(){
    }

    public void updatePosition(final int position,final int duration){
    }

    public void updatePlayInfo(final Metadata metadata,int index){
    }

    public void playmode(int mode){
    }

    public void seek(int progress){
    }

    public void playAll(List<Metadata> metadatas, int playIndex){
    }

    public void playIndex(final int index,final Metadata metadata){
    }

    public void setVolume(int volume){
    }
}
