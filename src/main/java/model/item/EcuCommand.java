package model.item;

import model.NamedValue;

/**
 * An ECU command waiting to be sent: its name and value.
 */
public class EcuCommand extends NamedValue {
}
