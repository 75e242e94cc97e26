/*
 * Keeps a process-wide map from names to Channel objects. The map is created lazily by the first
 * putChannel.
 */
package com.rensatra.ics.config;

import com.rensatra.ics.domain.Channel;

import java.util.HashMap;
import java.util.Map;

public class ChannelRegistry {
    public static Map<String,Channel> channels;

    public static Channel getChannel(String name){
        // Returns null both before any putChannel and for an unknown name.
        if(channels!=null && channels.size()>0){
            return channels.get(name);
        }
        return null;
    }

    public static void putChannel(String name,Channel channel){
        if(channels==null){
            channels=new HashMap<>();
        }
        // Putting the same name again replaces the earlier Channel.
        channels.put(name,channel);
    }

}
