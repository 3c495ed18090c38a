package de.galdebex.app.px.ijavgw.uielements;

class CyclicIntPair implements TabColorizer {

    private int[]       firstValues;
    private int[]       secondValues;


    @Override
    public final int firstAt( int position ) {
        return firstValues[position % firstValues.length];
    }

    @Override
    public final int secondAt( int position ) {
        return secondValues[position % secondValues.length];
    }

    void setFirstValues( int... values ) {
        firstValues = values;
    }

    void setSecondValues( int... values ) {
        secondValues = values;
    }
    
}
