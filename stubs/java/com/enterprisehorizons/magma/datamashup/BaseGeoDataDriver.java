/*
 * Stand-in for the platform's BaseGeoDataDriver: the base of a driver that gives rows and their
 * columns to a geo data source.
 */
package com.enterprisehorizons.magma.datamashup;

import com.enterprisehorizons.data.DataField;

import java.util.List;

public abstract class BaseGeoDataDriver
{
    protected final IGeoDataSource geoDataSource;

    protected BaseGeoDataDriver(IGeoDataSource geoDataSource)
    {
        this.geoDataSource = geoDataSource;
    }

    public abstract List getData();

    public abstract DataField[] getDataMetaData();

    /**
     * Makes a DataField for each name. The types are not used here.
     */
    protected DataField[] getDataMetaData(String[] names, String[] types)
    {
        DataField[] fields = new DataField[names.length];
        for (int index = 0; index < names.length; index++)
        {
            fields[index] = new DataField(names[index]);
        }
        return fields;
    }
}
