package com.syvovan.sanyi.bean;

/**
 * One tag of the course filter panel. Two beans are equal when they name the same tag (id and
 * text), whatever their selected flag, so a selection list finds a tag again after it is redrawn.
 */
public class MyDrogBean {

    private String id;
    private String text;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * selected is left out, so toggling it changes neither equals nor hashCode, and a list or
     * HashSet lookup still finds the tag.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MyDrogBean)) {
            return false;
        }
        MyDrogBean other = (MyDrogBean) o;
        return (id == null ? other.id == null : id.equals(other.id))
                && (text == null ? other.text == null : text.equals(other.text));
    }

    @Override
    public int hashCode() {
        // This matches equals by using the same two fields, with a null counting as 0. For
        // example, when both are null the hash is 0.
        return 31 * (id == null ? 0 : id.hashCode()) + (text == null ? 0 : text.hashCode());
    }
}
