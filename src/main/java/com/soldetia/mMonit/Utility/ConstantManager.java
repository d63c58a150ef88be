package com.soldetia.mMonit.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Location (parent) and camera (child) rows of the arm screen, shared between the screen and its
 * list adapters.
 */
public class ConstantManager {

    public static ArrayList<HashMap<String, String>> parentItems = new ArrayList<>();
    public static ArrayList<ArrayList<HashMap<String, String>>> childItems = new ArrayList<>();
}
