/*
 * Describes a room: its beds, a base price, four category prices and a group id. It also keeps a
 * static list, roomsList, that lookups and sorting share. Callers fill the list with append() and
 * empty it with clearList(), and the static helpers then map room ids to positions in it and back,
 * so results depend on the order in which rooms were added. Equality and hashing use the id, name,
 * beds and the five prices, but not groupId.
 */
package com.milabex.lib.models;

import com.milabex.lib.utils.DecimalHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Room
{
    /**
     * One process-wide list that every static helper reads. Order of insertion sets the index each
     * room gets.
     */
    public final static List<Room> roomsList = new ArrayList<Room>();
    private int id = -1;
    private String name;
    private int noSingleBeds;
    private int noDoubleBeds;
    private float price = 0;
    private float price0 = 0;
    private float price1 = 0;
    private float price2 = 0;
    private float price3 = 0;
    private int groupId = 0;

    /**
     * Leaves id at -1, so getRoom and getIndexOfRoom will not find this room until setId is
     * called.
     */
    public Room(String name, int boundedSingleBeds, int boundedDoubleBeds, float price)
    {
        this.name = name;
        this.noSingleBeds = boundedSingleBeds;
        this.noDoubleBeds = boundedDoubleBeds;
        this.price = price;
    }


    public Room(int roomId, String name, int boundedSingleBeds, int boundedDoubleBeds, float price)
    {
        this.id = roomId;
        this.name = name;
        this.noSingleBeds = boundedSingleBeds;
        this.noDoubleBeds = boundedDoubleBeds;
        this.price = price;
    }
    
    public Room(int roomId, String name, int boundedSingleBeds, int boundedDoubleBeds, float price, float price0, float price1, float price2, float price3, int groupId)
    {
        this.id = roomId;
        this.name = name;
        this.noSingleBeds = boundedSingleBeds;
        this.noDoubleBeds = boundedDoubleBeds;
        this.groupId = groupId;
        setPrices(price, price0, price1, price2, price3);
    }


    public static void clearList()
    {
        roomsList.clear();
    }

    public void setPrices(float price, float price0, float price1, float price2, float price3)
    {
        this.setPrice(price);
        this.setPrice0(price0);
        this.setPrice1(price1);
        this.setPrice2(price2);
        this.setPrice3(price3);
    }
    
    /**
     * Adds to the list without removing duplicates; call clearList() first to replace the list.
     */
    public static void append(List<Room> rooms)
    {
        roomsList.addAll(rooms);
    }

    /**
     * A linear search that returns the first room with a matching id, or null when none matches.
     */
    public static Room getRoom(int id)
    {
        for (Room room : roomsList)
        {
            if (room.getId() == id)
            {
                return room;
            }
        }
        return null;
    }


    public int getId()
    {
        return id;
    }


    public void setId(int id)
    {
        this.id = id;
    }


    public String getName()
    {
        return name;
    }


    public void setName(String name)
    {
        this.name = name;
    }


    public int getSingleBeds()
    {
        return noSingleBeds;
    }


    public void setSingleBeds(int boundedSingleBeds)
    {
        this.noSingleBeds = boundedSingleBeds;
    }


    public int getDoubleBeds()
    {
        return noDoubleBeds;
    }


    public void setDoubleBeds(int boundedDoubleBeds)
    {
        this.noDoubleBeds = boundedDoubleBeds;
    }


    
    public float getPrice()
    {
        return this.price;
    }

    
    public void setPrice(float price)
    {
        this.price = price;
    }
    
    public void setPrice0(float price0)
    {
        this.price0 = price0;
    }
    
    public float getPrice0()
    {
        return this.price0;
    }
    
    public float getPrice1()
    {
        return this.price1;
    }
    
    public void setPrice1(float price1)
    {
        this.price1 = price1;
    }
    
    public float getPrice2()
    {
        return this.price2;
    }
    
    public void setPrice2(float price2)
    {
        this.price2 = price2;
    }
    
    public float getPrice3()
    {
        return this.price3;
    }
    
    public void setPrice3(float price3)
    {
        this.price3 = price3;
    }
    
    public int getGroupId()
    {
        return groupId;
    }
    
    public void setGroupId(int groupId)
    {
        this.groupId = groupId;
    }


    /**
     * Throws IndexOutOfBoundsException for an index outside the list, including -1.
     */
    public static Room getRoomByIndex(int roomIndex)
    {
        return roomsList.get(roomIndex);
    }


    /**
     * Needs r to be non-null, and needs name to be non-null when the hashes match. The id is
     * checked only through hashCode, and groupId is ignored.
     */
    public boolean equals(Room r)
    {
        if (this.hashCode() == r.hashCode() && name.equals(r.name) && noDoubleBeds == r.noDoubleBeds &&
                noSingleBeds == r.noSingleBeds && DecimalHelper.equalsFloats(price, r.price) && 
                DecimalHelper.equalsFloats(price0, r.price0) && DecimalHelper.equalsFloats(price1, r.price1) && 
                DecimalHelper.equalsFloats(price2, r.price2) && DecimalHelper.equalsFloats(price3, r.price3))
            return true;
        return false;
    }


    /**
     * Gives the position of the first room with this id, or -1 if none.
     */
    public static int getIndexOfRoom(int roomId)
    {
        int position = 0;
        for (Room r : Room.roomsList)
        {
            if (r.id == roomId)
                return position;
            position++;
        }
        return -1;
    }
    
    
    /**
     * Turns ids into list positions and sorts them ascending; an unknown id becomes -1 and sorts
     * first. Example: with list ids [7, 3, 9] and input [9, 7], the positions are [2, 0] and sort
     * to [0, 2].
     */
    public static int[] getSortedRoomsIndexes(Integer[] roomsIds)
    {
        int numberOfRooms = roomsIds.length;
        int[] ids = new int[numberOfRooms];
        
        for (int position = 0; position < numberOfRooms; position++)
        {
            ids[position] = getIndexOfRoom(roomsIds[position]);
        }
        Arrays.sort(ids);
        
        return ids;
    }
    
    
    /**
     * Reorders the given ids to follow list order, so input [9, 7] with list [7, 3, 9] gives [7,
     * 9]. Any unknown id produces index -1, and getRoomByIndex then throws.
     */
    public static Integer[] getSortedRoomsIdsByIndexes(Integer[] roomsIds)
    {
        int[] indexes = getSortedRoomsIndexes(roomsIds);
        Integer[] result = new Integer[indexes.length];
        int i = 0;
        for (int index : indexes)
        {
            result[i] = getRoomByIndex(index).id;
            i++;
        }
        return result;
    }
    
    /**
     * Returns a new list of names in list order, so later changes to roomsList do not reach it.
     */
    public static List<String> getRoomsNameArray()
    {
        List<Room> roomList = Room.roomsList; 
        List<String> roomsArray = new ArrayList<String>(roomList.size());
        for (Room room : roomList)
        {
            roomsArray.add(room.name);    
        }
        return roomsArray;
    }
    
    
    public static ArrayList<Integer> getRoomsIds()
    {
        List<Room> roomList = Room.roomsList; 
        ArrayList<Integer> roomsIdsArray = new ArrayList<Integer>(roomList.size());
        for (Room room : roomList)
        {
            roomsIdsArray.add(room.id);    
        }
        return roomsIdsArray;
    }



    /**
     * Joins the string forms of the id, name, beds and prices and hashes the result; groupId is
     * left out.
     */
    @Override
    public int hashCode()
    {
        StringBuilder hash = new StringBuilder();
        hash
                .append(this.id)
                .append(this.name)
                .append(this.noSingleBeds)
                .append(this.noDoubleBeds)
                .append(DecimalHelper.getStringFromFloat(this.price))
                .append(DecimalHelper.getStringFromFloat(this.price0))
                .append(DecimalHelper.getStringFromFloat(this.price1))
                .append(DecimalHelper.getStringFromFloat(this.price2))
                .append(DecimalHelper.getStringFromFloat(this.price3));
               
        return hash.toString().hashCode();
    }


    @Override
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        if (o instanceof Room)
        {
            return this.equals((Room) o);
        }
        return false;
    }
}
