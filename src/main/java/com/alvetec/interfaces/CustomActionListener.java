package com.alvetec.interfaces;

/**
 * An action on a list row, told by its position.
 */
public interface CustomActionListener {
    void customActionListener(int position);
}
