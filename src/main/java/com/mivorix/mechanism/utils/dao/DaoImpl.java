/*
 * Contract for storing records of type T, where lookups and deletes are keyed by a photo string;
 * queryUser returns UserMsg whatever T is.
 */
package com.mivorix.mechanism.utils.dao;

import com.mivorix.mechanism.entity.UserMsg;

import java.util.ArrayList;

public interface DaoImpl<T> {

    void insert(T t);

    void insert(ArrayList<T> list);

    void delete(String photo);

    int deleteAll();

    void update(T t);

    ArrayList<T> queryAll();

    ArrayList<T> queryId(int id);

    String queryPhone(String photo);

    UserMsg queryUser(String photo);

    long queryCount();

    void update(String photo, String identity);

}
