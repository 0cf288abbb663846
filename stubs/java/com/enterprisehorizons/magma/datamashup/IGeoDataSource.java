/*
 * Stand-in for the platform's IGeoDataSource: the source that the platform hands to a data
 * driver, told which columns hold its coordinates.
 */
package com.enterprisehorizons.magma.datamashup;

public interface IGeoDataSource
{
    void setLatitudeDataElement(String name);

    void setLongitudeDataElement(String name);
}
