/*
 * Stand-in for the Active Objects plugin: hands on to Active Objects' own EntityManager over the
 * HSQLDB database at a JDBC URL, after migrating the entity types it is given. Columns and tables
 * are named upper-case with underscores (getStatusId is STATUS_ID).
 */
package com.atlassian.activeobjects.internal;

import com.atlassian.activeobjects.external.ActiveObjects;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.java.ao.DBParam;
import net.java.ao.EntityManager;
import net.java.ao.RawEntity;
import net.java.ao.schema.UnderscoreFieldNameConverter;
import net.java.ao.schema.UnderscoreTableNameConverter;

public class HsqlActiveObjects implements ActiveObjects {
    /** Active Objects logs every statement at INFO; held here so the level stays set. */
    private static final Logger AO_LOG = Logger.getLogger("net.java.ao");

    private final EntityManager entityManager;

    @SafeVarargs
    public HsqlActiveObjects(String url, Class<? extends RawEntity<?>>... entityTypes) {
        AO_LOG.setLevel(Level.WARNING);
        entityManager = new EntityManager(url, "SA", "");
        entityManager.setFieldNameConverter(new UnderscoreFieldNameConverter(true));
        entityManager.setTableNameConverter(new UnderscoreTableNameConverter(true));
        sql(() -> {
            entityManager.migrate(entityTypes);
            return null;
        });
    }

    @Override
    public <T extends RawEntity<K>, K> T[] find(Class<T> type) {
        return sql(() -> entityManager.find(type));
    }

    @Override
    public <T extends RawEntity<K>, K> T[] find(Class<T> type, String criteria, Object... parameters) {
        return sql(() -> entityManager.find(type, criteria, parameters));
    }

    /**
     * Leaves out the params whose value is null: the column stays null.
     */
    @Override
    public <T extends RawEntity<K>, K> T create(Class<T> type, DBParam... params) {
        DBParam[] values = Arrays.stream(params).filter(param -> param.getValue() != null).toArray(DBParam[]::new);
        return sql(() -> entityManager.create(type, values));
    }

    @Override
    public void delete(RawEntity<?>... entities) {
        sql(() -> {
            entityManager.delete(entities);
            return null;
        });
    }

    private interface SqlCall<R> {
        R call() throws SQLException;
    }

    private static <R> R sql(SqlCall<R> call) {
        try {
            return call.call();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
