/*
 * Game account lookup mode: a server value of "1" means QID, and anything else means DISTRICT_QID.
 */
package com.valvifen.paycentre.main.gamecharge;

public enum CenGameChargeQueryType
{
  QID, DISTRICT_QID
}
