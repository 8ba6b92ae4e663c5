/*
 * Callback for a category tap, which receives the full category list and the tapped index.
 */
package com.alvetec.adapter;

import com.alvetec.models.AdminResResponse.Category;

import java.util.ArrayList;

public interface ICategoryRestaurant {
    void onCategoryClick(ArrayList<Category> list, int position);
}
