package com.ralmevio.koudai1.model;

/**
 * A user found by a people search: the same fields as a friend in the contact list.
 */
public class SearchManItem extends MyFriendsItem {
}
