package model;

/**
 * The kind of device that a car carries for its virtual keys; each kind takes commands its own way.
 */
public enum ModuleType {
    RABBIT, SAE, RCK, RCK_2, MOUSE
}
