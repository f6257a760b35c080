/*
 * Read-only list over one of three sources chosen by kind. Kind 0 unwraps the values of an
 * IndexedItems list of IndexedValue. Kind 1 reads a LoopingItems list that, in infinite mode, adds
 * two wrapped entries at each end. Any other kind exposes the groups of a kotlin.text.g_2 as
 * strings. contains, indexOf and lastIndexOf first check the element type for the kind and only
 * then delegate to AbstractList.
 */
package app.ui3;

import div.builder.DivItemBuilderResult;
import app.pager.LoopingItems;

import kotlin.collections.AbstractList;
import kotlin.collections.IndexedValue;

/**
 * Неизменяемый список поверх одного из трёх источников; вид источника задаёт поле kind.
 */
public final class MatchList extends AbstractList {

    public final Object source;
    public final int kind;

    public MatchList(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public boolean contains(Object o) {
        switch (kind) {
            case 0:
                // The type check lets a foreign object return false without scanning the elements.
                return (o instanceof DivItemBuilderResult) && super.contains(o);
            case 1:
                return (o instanceof DivItemBuilderResult) && super.contains(o);
            default:
                return (o instanceof String) && super.contains(o);
        }
    }

    @Override
    public int getSize() {
        switch (kind) {
            case 0: {
                final IndexedItems _source = (IndexedItems) source;
                return _source.items.size();
            }
            case 1: {
                final LoopingItems _source = (LoopingItems) source;
                // For example, three items in infinite mode report a size of 7.
                final MatchList params = _source.items;
                // В бесконечном режиме к элементам добавляются ещё четыре.
                return params.size() + (_source.infinite ? 4 : 0);
            }
            default:
                final kotlin.text.g_2 _source = (kotlin.text.g_2) source;
                // The count is one more than groupCount(), so index 0 is a valid position as well.
                return _source.a.groupCount() + 1;
        }
    }

    @Override
    public Object get(int index) {
        switch (kind) {
            case 0: {
                final IndexedItems _source = (IndexedItems) source;
                final IndexedValue result = (IndexedValue) _source.items.get(index);
                return result.getValue();
            }
            case 1: {
                final LoopingItems _source = (LoopingItems) source;
                final MatchList params = _source.items;
                // With 3 items in infinite mode, index 0 reads item floorMod(1, 3) = 1, index 2
                // reads item 0 and index 6 reads item 1, so the real items sit at indexes 2 to 4.
                if (!_source.infinite) {
                    return params.get(index);
                }
                // Индекс сдвигается на два элемента назад и заворачивается по кругу.
                return params.get(Math.floorMod(params.size() + index - 2, params.size()));
            }
            default:
                final kotlin.text.g_2 _source = (kotlin.text.g_2) source;
                final String group = _source.a.group(index);
                // A null group is returned as an empty string, so get never yields null for this
                // kind.
                return (group != null) ? group : "";
        }
    }

    @Override
    public int indexOf(Object o) {
        switch (kind) {
            case 0:
                return !(o instanceof DivItemBuilderResult) ? -1 : super.indexOf(o);
            case 1:
                return !(o instanceof DivItemBuilderResult) ? -1 : super.indexOf(o);
            default:
                return !(o instanceof String) ? -1 : super.indexOf(o);
        }
    }

    @Override
    public int lastIndexOf(Object o) {
        switch (kind) {
            case 0:
                return !(o instanceof DivItemBuilderResult) ? -1 : super.lastIndexOf(o);
            case 1:
                return !(o instanceof DivItemBuilderResult) ? -1 : super.lastIndexOf(o);
            default:
                return !(o instanceof String) ? -1 : super.lastIndexOf(o);
        }
    }
}
