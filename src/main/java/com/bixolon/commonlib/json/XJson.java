/*
 * Wraps a native JSON parser that holds up to 256 documents at once, each addressed by a slot
 * index. Each instance claims the lowest free slot in a static table when it is built, passes that
 * index to every native call, and frees the slot in Remove.
 */
package com.bixolon.commonlib.json;

public class XJson
{
    /**
     * Shared by all instances. A true entry marks a slot that some instance holds.
     */
    private static boolean isJson[] = new boolean[256];
    /**
     * Stays -1 if all 256 slots were taken when the instance was built.
     */
    private int idx = -1;

    public XJson()
    {
        // Example: if slots 0 and 1 are taken and 2 is free, idx becomes 2.
        for(int i=0; i < 256; i++)
        {
            if(isJson[i] == false)
            {
                idx = i;
                isJson[i] = true;
                break;
            }
        }
    }

    private native boolean Parse(int idx, String srcBuffer);
    private native int GetType(int idx, String itemName);
    private native String GetString(int idx, String itemName);
    private native int GetStringLength(int idx, String itemName);
    private native int GetInt(int idx, String itemName);
    private native float GetFloat(int idx, String itemName);
    private native double GetDouble(int idx, String itemName);
    private native boolean GetBool(int idx, String itemName);
    private native boolean Has(int idx, String itemName);
    private native void Remove(int idx);
    private native String[] GetMemberListA(int idx, String itemName);

    public boolean Parse(String srcBuffer)
    {
        return Parse(idx, srcBuffer);
    }

    public int GetType(String itemName)
    {
        return GetType(idx, itemName);
    }

    public String GetString(String itemName)
    {
        return GetString(idx, itemName);
    }

    public int GetStringLength(String itemName)
    {
        return GetStringLength(idx, itemName);
    }

    public int GetInt(String itemName)
    {
        return GetInt(idx, itemName);
    }

    public float GetFloat(String itemName)
    {
        return GetFloat(idx, itemName);
    }

    public double GetDouble(String itemName)
    {
        return GetDouble(idx, itemName);
    }

    public boolean GetBool(String itemName)
    {
        return GetBool(idx, itemName);
    }

    public boolean Has(String itemName)
    {
        return Has(idx, itemName);
    }

    public void Remove()
    {
        // A second call returns at once. Resetting idx lets the freed slot go to a new instance.
        if(idx == -1) return;
        Remove(idx);
        isJson[idx] = false;
        idx = -1;
    }

    public String[] GetMemberListA(String itemName)
    {
        return GetMemberListA(idx, itemName);
    }
}
